/*
 * Groups four empty nested classes that have no fields, methods or state.
 */
package com.belvivia.moss.login;

public final class LoginHolder {

    public static final class LoginHolderSlotA {

    }

    public static final class LoginHolderSlotB {

    }

    public static final class LoginHolderSlotC {

    }

    public static final class LoginHolderSlotD {

    }
}
