/*
 * Serializable state for one photo: its path, save path and upload URL, an int tag, and two flags
 * for chosen and upload in progress, both starting false. It only stores values; callers change
 * the flags and paths.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	private String path, upLoadUrl;
	private String savePath;
	private int mTag;
	private boolean isUpLoading = false;
	private boolean hasChoose = false;

	public String getPath() {
		return path;
	}

	public String getSavePath() {
		return savePath;
	}

	public int getTag() {
		return mTag;
	}

	public String getUpLoadUrl() {
		return upLoadUrl;
	}

	public boolean isHasChoose() {
		return hasChoose;
	}

	public boolean isUpLoading() {
		return isUpLoading;
	}

	public void setHasChoose(boolean hasChoose) {
		this.hasChoose = hasChoose;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setTag(int tag) {
		this.mTag = tag;
	}

	public void setUpLoadUrl(String upLoadUrl) {
		this.upLoadUrl = upLoadUrl;
	}

	public void setUpLoading(boolean isUpLoading) {
		this.isUpLoading = isUpLoading;
	}
}
