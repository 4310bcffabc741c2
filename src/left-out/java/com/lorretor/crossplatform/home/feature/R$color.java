/*
 * Color resource ids for the offline loader's progress indicator: its start, center and end colors
 * plus its track.
 */
package com.lorretor.crossplatform.home.feature;

public final class R$color {
	public static int offline_loader_progress_center = 2131100691;
	public static int offline_loader_progress_end = 2131100692;
	public static int offline_loader_progress_start = 2131100693;
	public static int offline_loader_progress_track = 2131100694;
}
