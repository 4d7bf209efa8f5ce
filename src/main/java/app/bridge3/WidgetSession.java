/*
 * Immutable holder of a session's token, user details and API base URL, with equals, hashCode and
 * toString covering all six fields. Only apiBaseUrl is required to be non-null; every other field
 * may be null.
 */
package app.bridge3;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetSession {
   public final String apiBaseUrl;
   public final String displayName;
   public final String token;
   public final Integer userId;
   public final String userAvatarUrl;
   public final String username;

   /**
    * Throws when apiBaseUrl is null; the other arguments are stored as given, without checks.
    */
   public WidgetSession(String token, Integer userId, String username, String displayName, String apiBaseUrl, String userAvatarUrl) {
      Intrinsics.checkNotNullParameter(apiBaseUrl, "apiBaseUrl");
      this.token = token;
      this.userId = userId;
      this.username = username;
      this.displayName = displayName;
      this.apiBaseUrl = apiBaseUrl;
      this.userAvatarUrl = userAvatarUrl;
   }

   @Override
   public final String toString() {
      // Output lists each field as name=value and prints null for absent ones, for example
      // WidgetSession(token=null, userId=7, ...).
      StringBuilder builder = new StringBuilder("WidgetSession(token=");
      builder.append(this.token).append(", userId=").append(this.userId).append(", username=");
      builder.append(this.username).append(", displayName=").append(this.displayName).append(", apiBaseUrl=");
      return builder.append(this.apiBaseUrl).append(", userAvatarUrl=").append(this.userAvatarUrl).append(")").toString();
   }

   @Override
   public final int hashCode() {
      String token = this.token;
      // Each field is folded in as result times 31 plus its hash, with null counting as 0; with
      // only apiBaseUrl set, to hash h, the result is 31h.
      int result = (token == null ? 0 : token.hashCode()) * 31;
      Integer userId = this.userId;
      result = (result + (userId == null ? 0 : userId.hashCode())) * 31;
      String username = this.username;
      result = (result + (username == null ? 0 : username.hashCode())) * 31;
      String displayName = this.displayName;
      int combined = ((result + (displayName == null ? 0 : displayName.hashCode())) * 31 + this.apiBaseUrl.hashCode()) * 31;
      String userAvatarUrl = this.userAvatarUrl;
      return combined + (userAvatarUrl != null ? userAvatarUrl.hashCode() : 0);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WidgetSession)) {
         return false;
      } else {
         WidgetSession session = (WidgetSession)other;
         // Fields are compared null-safely with Intrinsics.areEqual, in the same order as
         // hashCode, so equal sessions always hash alike.
         if (!Intrinsics.areEqual(this.token, session.token)) {
            return false;
         } else if (!Intrinsics.areEqual(this.userId, session.userId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, session.username)) {
            return false;
         } else if (!Intrinsics.areEqual(this.displayName, session.displayName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.apiBaseUrl, session.apiBaseUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.userAvatarUrl, session.userAvatarUrl);
         }
      }
   }
}
