// Stand-in for the Snap Kit login kit's GraphQL error (its type), which no registry serves.
package com.dorberel.kit.sdk.login.models;

public class f_2 {
   private String errorType;

   public String a() {
      return this.errorType;
   }
}
