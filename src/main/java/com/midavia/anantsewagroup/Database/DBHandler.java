/*
 * Static fields hold process-wide state: two flags and one member record.
 */
package com.midavia.anantsewagroup.Database;

public class DBHandler {
    public static int paid_all_member_flag = 0;
    public static boolean receive_all_gift_flag = false;
    public static MemberHelperClass global_member_obj;
}
