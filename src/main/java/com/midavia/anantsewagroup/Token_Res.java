/*
 * Read-only holder for a token and a message; with no setters, only field-level parsing can fill
 * them.
 */
package com.midavia.anantsewagroup;

// Answer of paytmallinone/init_Transaction.php, parsed by Retrofit's Gson converter
public class Token_Res {
    private String token;
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
