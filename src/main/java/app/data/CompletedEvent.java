/*
 * A flat, mutable record for one event: the code that fills it sets only the fields it needs and
 * leaves the rest at their defaults. Every value except the two visibility flags is a string kept
 * exactly as set, with no parsing, trimming or cross-checks, so each field's format is whatever
 * its filling code supplies. Many names come in near pairs, and each member of a pair is its own
 * field.
 */
package app.data;

/**
 * One event of the upcoming, live or completed list; each screen fills the fields it reads.
 */
public final class CompletedEvent {
   /**
    * The string fields start as empty strings until a setter runs. A setter given null stores
    * null, so the empty default holds only for fields that nothing has set.
    */
   private String id = "";
   private String gameId = "";
   /**
    * id, gameId and eventId are three separate values; nothing here ties them together or keeps
    * them equal.
    */
   private String eventId = "";
   /**
    * eventName and title are distinct fields, as are eventBanner and banner, eventLogo and logo,
    * eventDate and date, and eventTime and time. Setting one leaves its partner unchanged, so code
    * that reads an event must call the getter that matches the setter that filled it.
    */
   private String eventName = "";
   private String title = "";
   private String eventBanner = "";
   private String banner = "";
   private String eventLogo = "";
   private String logo = "";
   private String eventDate = "";
   private String date = "";
   private String eventTime = "";
   private String time = "";
   private String timeMillis = "";
   /**
    * Each of the six Title fields sits beside a value field with the same stem, such as
    * winPrizeTitle next to winPrize. A label and its value are stored, set and read separately.
    */
   private String winPrizeTitle = "";
   private String perKillTitle = "";
   private String entryFeeTitle = "";
   private String typeTitle = "";
   private String versionTitle = "";
   private String mapTitle = "";
   private String winPrize = "";
   private String perKill = "";
   private String entryFee = "";
   private String prizePool = "";
   /**
    * type, version and map each have a match-prefixed twin (matchType, matchVersion, matchMap).
    * Like the other pairs, they are independent fields.
    */
   private String type = "";
   private String matchType = "";
   private String version = "";
   private String matchVersion = "";
   private String map = "";
   private String matchMap = "";
   /**
    * youtube, youtubeUrl and youtubeID are three independent strings; storing a URL in one neither
    * derives nor fills the others.
    */
   private String youtube = "";
   private String youtubeUrl = "";
   private String youtubeID = "";
   /**
    * Spot and winner counts are strings as well, so code that compares or adds them must parse
    * them first. An unset count holds an empty string, which Integer.parseInt rejects with a
    * NumberFormatException.
    */
   private String totalSpots = "";
   private String filledSpots = "";
   private String totalWinners = "";
   private String registration = "";
   private String joined = "";
   private String roomId = "";
   private String roomPassword = "";
   private String exclusive = "";
   private String exName = "";
   /**
    * bannerText, bannerLink, linkType and bannerBName are four separate strings; nothing here
    * checks that a link and its linkType agree.
    */
   private String bannerText = "";
   private String bannerLink = "";
   private String linkType = "";
   private String bannerBName = "";
   /**
    * These are primitives, so for an event whose setter never ran, isIdPassVisible and
    * isSponsorVisible report false.
    */
   private boolean idPassVisible;
   private boolean sponsorVisible;

   /**
    * Each getter returns the field's current value and each setter replaces it outright. There is
    * no validation or change notification, so the last write wins.
    */
   public String getId() { return id; }
   public void setId(String id) { this.id = id; }
   public String getGameId() { return gameId; }
   public void setGameId(String gameId) { this.gameId = gameId; }
   public String getEventId() { return eventId; }
   public void setEventId(String eventId) { this.eventId = eventId; }
   public String getEventName() { return eventName; }
   public void setEventName(String eventName) { this.eventName = eventName; }
   public String getTitle() { return title; }
   public void setTitle(String title) { this.title = title; }
   public String getEventBanner() { return eventBanner; }
   public void setEventBanner(String eventBanner) { this.eventBanner = eventBanner; }
   public void setBanner(String banner) { this.banner = banner; }
   public String getEventLogo() { return eventLogo; }
   public void setEventLogo(String eventLogo) { this.eventLogo = eventLogo; }
   public String getLogo() { return logo; }
   public void setLogo(String logo) { this.logo = logo; }
   public String getEventDate() { return eventDate; }
   public void setEventDate(String eventDate) { this.eventDate = eventDate; }
   public String getDate() { return date; }
   public void setDate(String date) { this.date = date; }
   public String getEventTime() { return eventTime; }
   public void setEventTime(String eventTime) { this.eventTime = eventTime; }
   public String getTime() { return time; }
   public void setTime(String time) { this.time = time; }
   public void setTimeMillis(String timeMillis) { this.timeMillis = timeMillis; }
   public String getWinPrizeTitle() { return winPrizeTitle; }
   public void setWinPrizeTitle(String winPrizeTitle) { this.winPrizeTitle = winPrizeTitle; }
   public String getPerKillTitle() { return perKillTitle; }
   public void setPerKillTitle(String perKillTitle) { this.perKillTitle = perKillTitle; }
   public String getEntryFeeTitle() { return entryFeeTitle; }
   public void setEntryFeeTitle(String entryFeeTitle) { this.entryFeeTitle = entryFeeTitle; }
   public String getTypeTitle() { return typeTitle; }
   public void setTypeTitle(String typeTitle) { this.typeTitle = typeTitle; }
   public String getVersionTitle() { return versionTitle; }
   public void setVersionTitle(String versionTitle) { this.versionTitle = versionTitle; }
   public String getMapTitle() { return mapTitle; }
   public void setMapTitle(String mapTitle) { this.mapTitle = mapTitle; }
   public String getWinPrize() { return winPrize; }
   public void setWinPrize(String winPrize) { this.winPrize = winPrize; }
   public String getPerKill() { return perKill; }
   public void setPerKill(String perKill) { this.perKill = perKill; }
   public String getEntryFee() { return entryFee; }
   public void setEntryFee(String entryFee) { this.entryFee = entryFee; }
   public String getPrizePool() { return prizePool; }
   public void setPrizePool(String prizePool) { this.prizePool = prizePool; }
   public String getType() { return type; }
   public void setType(String type) { this.type = type; }
   public String getMatchType() { return matchType; }
   public void setMatchType(String matchType) { this.matchType = matchType; }
   public String getVersion() { return version; }
   public void setVersion(String version) { this.version = version; }
   public String getMatchVersion() { return matchVersion; }
   public void setMatchVersion(String matchVersion) { this.matchVersion = matchVersion; }
   public String getMap() { return map; }
   public void setMap(String map) { this.map = map; }
   public String getMatchMap() { return matchMap; }
   public void setMatchMap(String matchMap) { this.matchMap = matchMap; }
   public String getYoutube() { return youtube; }
   public void setYoutube(String youtube) { this.youtube = youtube; }
   public String getYoutubeUrl() { return youtubeUrl; }
   public void setYoutubeUrl(String youtubeUrl) { this.youtubeUrl = youtubeUrl; }
   public String getYoutubeID() { return youtubeID; }
   public void setYoutubeID(String youtubeID) { this.youtubeID = youtubeID; }
   public String getTotalSpots() { return totalSpots; }
   public void setTotalSpots(String totalSpots) { this.totalSpots = totalSpots; }
   public String getFilledSpots() { return filledSpots; }
   public void setFilledSpots(String filledSpots) { this.filledSpots = filledSpots; }
   public String getTotalWinners() { return totalWinners; }
   public void setTotalWinners(String totalWinners) { this.totalWinners = totalWinners; }
   public String getRegistration() { return registration; }
   public void setRegistration(String registration) { this.registration = registration; }
   public String getJoined() { return joined; }
   public void setJoined(String joined) { this.joined = joined; }
   public String getRoomId() { return roomId; }
   public void setRoomId(String roomId) { this.roomId = roomId; }
   public String getRoomPassword() { return roomPassword; }
   public void setRoomPassword(String roomPassword) { this.roomPassword = roomPassword; }
   public String getExclusive() { return exclusive; }
   public void setExclusive(String exclusive) { this.exclusive = exclusive; }
   public String getExName() { return exName; }
   public void setExName(String exName) { this.exName = exName; }
   public String getBannerText() { return bannerText; }
   public void setBannerText(String bannerText) { this.bannerText = bannerText; }
   public String getBannerLink() { return bannerLink; }
   public void setBannerLink(String bannerLink) { this.bannerLink = bannerLink; }
   public String getLinkType() { return linkType; }
   public void setLinkType(String linkType) { this.linkType = linkType; }
   public String getBannerBName() { return bannerBName; }
   public void setBannerBName(String bannerBName) { this.bannerBName = bannerBName; }
   /**
    * Boolean getters use the is prefix, the JavaBeans form for a boolean property.
    */
   public boolean isIdPassVisible() { return idPassVisible; }
   public void setIdPassVisible(boolean idPassVisible) { this.idPassVisible = idPassVisible; }
   public boolean isSponsorVisible() { return sponsorVisible; }
   public void setSponsorVisible(boolean sponsorVisible) { this.sponsorVisible = sponsorVisible; }
}
