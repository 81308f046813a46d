/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.dalvidor.lovemessage;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dalvidor.lovemessage.permission.C2D_MESSAGE";
    }
}
