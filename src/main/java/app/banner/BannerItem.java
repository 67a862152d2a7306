package app.banner;

import e.b.d.x.c_2;

/**
 * Plain data holder filled from JSON by field-name annotation; each annotation string is the JSON
 * key, so renaming a Java field is safe but changing an annotation string breaks the mapping.
 */
public class BannerItem{

	/**
	 * Boxed Integer so a missing key stays null instead of becoming 0.
	 */
	@c_2("bottom")
	private Integer bottom;

	@c_2("position")
	private String position;

	@c_2("game_id")
	private String gameId;

	@c_2("website")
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

	@c_2("banner_link")
	private String bannerLink;

	@c_2("id")
	private String itemId;

	@c_2("top")
	private Integer top;

	@c_2("banner_image")
	private String bannerImage;

	@c_2("category")
	private String category;

	@c_2("status")
	private String status;

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	/**
	 * Output leaves out gameId and website, so a log line of this item does not show them.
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
