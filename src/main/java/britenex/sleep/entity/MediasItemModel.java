/*
 * Plain Serializable holder for one media item: its DynamicId, file URL, thumbnail URL, size,
 * Orders value and type id, each behind a getter and setter. It has no logic; every value comes
 * from whoever fills it.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class MediasItemModel implements Serializable {
	
	private String DynamicId;

	private int FileSize;

	private String FileUrl;

	private int Id;

	/**
	 * This class never sorts by Orders or checks it.
	 */
	private int Orders;

	private String ThumbnailUrl;

	private int TypeId;

	public String getDynamicId() {
		return DynamicId;
	}

	public int getFileSize() {
		return FileSize;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public int getId() {
		return Id;
	}

	public int getOrders() {
		return Orders;
	}

	public String getThumbnailUrl() {
		return ThumbnailUrl;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setDynamicId(String dynamicId) {
		DynamicId = dynamicId;
	}

	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setOrders(int orders) {
		Orders = orders;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		ThumbnailUrl = thumbnailUrl;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}
}
