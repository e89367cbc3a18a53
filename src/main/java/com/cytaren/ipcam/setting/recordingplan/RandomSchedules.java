/*
 * Builds random day schedules. Each is a 96-character string of '0' and '1', grown one random
 * character per recursive call, and a week is seven such strings.
 */
package com.cytaren.ipcam.setting.recordingplan;

import java.util.Random;

public class RandomSchedules {

   public RandomSchedules() {
   }

   public static String randomSchedule() {
      StringBuffer result = appendRandomBits(new StringBuffer());
      return result.toString();
   }

   public static StringBuffer appendRandomBits(StringBuffer s) {
      Random r = new Random();
      if(r.nextBoolean()) {
         s.append("1");
      } else {
         s.append("0");
      }

      // Recursion stops once the buffer holds 96 characters; a buffer passed in already that long
      // still gets one more character.
      if(s.length() < 96) {
         appendRandomBits(s);
      }

      return s;
   }

   public static String[] randomSchedules() {
      String[] schedules = new String[7];

      for(int i = 0; i < schedules.length; ++i) {
         schedules[i] = randomSchedule();
      }

      return schedules;
   }
}
