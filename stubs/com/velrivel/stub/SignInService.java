/*
 * Stand-in for the game's sign-in service, which can't be had here: it signs in a local guest
 * account at once.
 */
package com.velrivel.stub;

public class SignInService {

    /** Signs in with account type accountType; returns the account's name. */
    public String signIn(int accountType) {
        return "guest" + accountType;
    }
}
