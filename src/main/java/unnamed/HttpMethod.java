/*
 * Request methods, each with an int code from 0 to 2 stored in value.
 */
package unnamed;

public enum HttpMethod {
   GET("GET", 0),
   PUT("PUT", 1),
   POST("POST", 2);

   public int value;

   private HttpMethod(String name, int value) {
      this.value = value;
   }
}
