package com.rennorio.yikelipcolorchanger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built from the application package, so it has to change if the package
         * is renamed.
         */
        public static final String C2D_MESSAGE="com.rennorio.yikelipcolorchanger.permission.C2D_MESSAGE";
    }
}
