/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.veldalia.tictactoe;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.veldalia.tictactoe.permission.C2D_MESSAGE";
    }

}
