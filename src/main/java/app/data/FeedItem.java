/*
 * Carries eleven text values for one feed item, among them name, title, user name, profile
 * picture, amount won, notification, video, image and url fields, each null until set. Every
 * getter throws Kotlin's UninitializedPropertyAccessException while its field is null, and every
 * setter throws on a null argument. A consumer can only read a property after a matching setter
 * call or a direct field write. No field depends on another, so each getter and setter pair stands
 * alone, and a partly filled item fails only on the getters for its unset fields.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class FeedItem {
   /**
    * Public fields let code read or assign values directly, bypassing both checks. A direct null
    * write puts the property back into the state where its getter throws.
    */
   public String name;
   public String title;
   public String userName;
   public String profilePic;
   public String amountWon;
   public String notification;
   public String videoLink;
   public String videoTitle;
   public String videoImage;
   public String notificationImage;
   public String url;

   public final String getName() {
      String value = this.name;
      if (value == null) {
         // The reported name here is name, which matches the field. Several other getters in this
         // class report snake_case names instead.
         Intrinsics.throwUninitializedPropertyAccessException("name");
      }

      return value;
   }

   public final void setName(String name) {
      // The "<set-?>" text is the parameter name that appears in the failure message when null is
      // passed, not the Java argument name.
      Intrinsics.checkParameterIsNotNull(name, "<set-?>");
      this.name = name;
   }

   public final String getTitle() {
      String value = this.title;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("title");
      }

      return value;
   }

   public final void setTitle(String title) {
      Intrinsics.checkParameterIsNotNull(title, "<set-?>");
      this.title = title;
   }

   public final String getUserName() {
      String value = this.userName;
      if (value == null) {
         // Reports user_name rather than the field name userName, so exception text and field
         // names differ for this property.
         Intrinsics.throwUninitializedPropertyAccessException("user_name");
      }

      return value;
   }

   public final void setUserName(String userName) {
      Intrinsics.checkParameterIsNotNull(userName, "<set-?>");
      this.userName = userName;
   }

   public final String getProfilePic() {
      String value = this.profilePic;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("profile_pic");
      }

      return value;
   }

   public final void setProfilePic(String profilePic) {
      Intrinsics.checkParameterIsNotNull(profilePic, "<set-?>");
      this.profilePic = profilePic;
   }

   public final String getAmountWon() {
      String value = this.amountWon;
      if (value == null) {
         // Unlike most getters here, this one reports amountWon in camelCase, matching its field,
         // while the video and image getters report snake_case names.
         Intrinsics.throwUninitializedPropertyAccessException("amountWon");
      }

      return value;
   }

   public final void setAmountWon(String amountWon) {
      Intrinsics.checkParameterIsNotNull(amountWon, "<set-?>");
      this.amountWon = amountWon;
   }

   public final String getNotification() {
      String value = this.notification;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("notification");
      }

      return value;
   }

   public final void setNotification(String notification) {
      Intrinsics.checkParameterIsNotNull(notification, "<set-?>");
      this.notification = notification;
   }

   public final String getVideoLink() {
      String value = this.videoLink;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("video_link");
      }

      return value;
   }

   public final void setVideoLink(String videoLink) {
      Intrinsics.checkParameterIsNotNull(videoLink, "<set-?>");
      this.videoLink = videoLink;
   }

   public final String getVideoTitle() {
      String value = this.videoTitle;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("video_title");
      }

      return value;
   }

   public final void setVideoTitle(String videoTitle) {
      Intrinsics.checkParameterIsNotNull(videoTitle, "<set-?>");
      this.videoTitle = videoTitle;
   }

   public final String getVideoImage() {
      String value = this.videoImage;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("video_image");
      }

      return value;
   }

   public final void setVideoImage(String videoImage) {
      Intrinsics.checkParameterIsNotNull(videoImage, "<set-?>");
      this.videoImage = videoImage;
   }

   public final String getNotificationImage() {
      String value = this.notificationImage;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("notification_image");
      }

      return value;
   }

   public final void setNotificationImage(String notificationImage) {
      Intrinsics.checkParameterIsNotNull(notificationImage, "<set-?>");
      this.notificationImage = notificationImage;
   }

   public final String getUrl() {
      String value = this.url;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("url");
      }

      return value;
   }

   public final void setUrl(String url) {
      Intrinsics.checkParameterIsNotNull(url, "<set-?>");
      this.url = url;
   }
}
