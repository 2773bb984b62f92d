package com.belderix.taylorble.activity;

/**
 * Camera under another name; Camera2_ViewBinding binds the same views.
 */
public class Camera2 extends Camera {
}
