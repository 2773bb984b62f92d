// Stand-in for ShareSDK: the Email platform name.
package cn.sharesdk.system.email;

public class Email {
    public static final String NAME = "Email";
}
