// Stand-in for ShareSDK: the Instagram platform name.
package cn.sharesdk.instagram;

public class Instagram {
    public static final String NAME = "Instagram";
}
