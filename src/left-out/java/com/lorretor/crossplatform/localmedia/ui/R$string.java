/*
 * String resource id for the label offering to capture an image or video.
 */
package com.lorretor.crossplatform.localmedia.ui;

public final class R$string {
	public static int capture_image_or_video_label = 2131886183;
}
