package com.ixvivel.face2.adapter;

/**
 * The adapter field type that VipCenterActivity and VipDialog declare; neither creates one or calls
 * any member on it.
 */
public class NotableAdapter {
}
