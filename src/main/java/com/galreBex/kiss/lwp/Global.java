/*
 * Application subclass whose static fields hold the ad unit ids that each activity reads.
 */
package com.galreBex.kiss.lwp;

import android.app.Application;

public class Global extends Application {
   public static String interid ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
   public static String bannerid ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
   public static String bannerid1="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
