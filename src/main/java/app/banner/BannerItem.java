/*
 * Holds one banner entry as read by Gson, which fills each field from the JSON key named in its
 * @SerializedName. Only gameId, website and bannerImage have accessors; the rest are reached only
 * through toString.
 */
package app.banner;

import com.google.gson.annotations.SerializedName;

public class BannerItem{

	/**
	 * Boxed Integer, like top, so a missing key leaves null rather than 0.
	 */
	@SerializedName("bottom")
	private Integer bottom;

	@SerializedName("position")
	private String position;

	@SerializedName("game_id")
	private String gameId;

	@SerializedName("website")
	private String website;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String game_id) {
		this.gameId = game_id;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@SerializedName("banner_link")
	private String bannerLink;

	/**
	 * The JSON key "id" is stored under the field name itemId.
	 */
	@SerializedName("id")
	private String itemId;

	@SerializedName("top")
	private Integer top;

	@SerializedName("banner_image")
	private String bannerImage;

	@SerializedName("category")
	private String category;

	@SerializedName("status")
	private String status;

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	/**
	 * Prints top, bottom, banner_link, position, id, banner_image, category and status under their
	 * JSON names; game_id and website are not printed.
	 */
	@Override
	public String toString(){
		return 
			"BannerItem{" + 
			"top = '" + top + '\'' + 
			",bottom = '" + bottom + '\'' + 
			",banner_link = '" + bannerLink + '\'' + 
			",position = '" + position + '\'' + 
			",id = '" + itemId + '\'' + 
			",banner_image = '" + bannerImage + '\'' + 
			",category = '" + category + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}

}
