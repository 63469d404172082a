/*
 * Groups MediasItem entries under one named bucket, carrying a count, the item list and an int
 * defaultBucketRes. All four are public fields with plain getters and setters, and the class is
 * serializable with a fixed version id.
 */
package britenex.sleep.entity;

import britenex.sleep.dynamic.model.MediasItem;

import java.io.Serializable;
import java.util.List;

public class MediaBucketItem implements Serializable {


	/**
	 * Fixed at 1L, so instances serialized with this layout deserialize as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set independently of mediasItemsList; nothing here keeps it equal to the list size, so
	 * callers must update both.
	 */
	public int count = 0;
	public String bucketName;

	public List<MediasItem> mediasItemsList;
	public int defaultBucketRes;

	public String getBucketName() {
		return bucketName;
	}

	public int getCount() {
		return count;
	}

	public int getDefaultBucketRes() {
		return defaultBucketRes;
	}

	public List<MediasItem> getMediasItemsList() {
		return mediasItemsList;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDefaultBucketRes(int defaultBucketRes) {
		this.defaultBucketRes = defaultBucketRes;
	}

	public void setMediasItemsList(List<MediasItem> mediasItemsList) {
		this.mediasItemsList = mediasItemsList;
	}

	@Override
	public String toString() {
		return "MediaBucketItem{" +
				"count=" + count +
				", bucketName='" + bucketName + '\'' +
				", mediasItemsList=" + mediasItemsList +
				", defaultBucketRes=" + defaultBucketRes +
				'}';
	}

	/**
	 * Static, so it returns 1L without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
