// Stand-in for the Snap Kit login kit's GraphQL response (data and errors), which no registry
// serves: only the members the login client and the app call, read by Gson.
package com.dorberel.kit.sdk.login.models;

import java.util.ArrayList;
import java.util.List;

public class a_2<T> {
   private T data;
   private List<f_2> errors = new ArrayList<>();

   public T a() {
      return this.data;
   }

   public List<f_2> b() {
      return this.errors;
   }
}
