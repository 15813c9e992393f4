/*
 * Holds one list row's image resource and label, read by Madapter.
 */
package com.pelvovo.model;

public class CheckItem {
	public int resImgId;				// 图片ID
	public String ItemName;				// 名称
}
