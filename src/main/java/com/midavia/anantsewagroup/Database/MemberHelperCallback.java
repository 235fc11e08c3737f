/*
 * Callback interface that hands one String value to whoever implements onCallback.
 */
package com.midavia.anantsewagroup.Database;

public interface MemberHelperCallback {
    void onCallback(String value);
}
