// Stand-in for the Snap Kit login kit's user data ("me"), which no registry serves.
package com.snapchat.kit.sdk.login.models;

public class UserData {
   private MeData me;

   public MeData getMe() {
      return this.me;
   }
}
