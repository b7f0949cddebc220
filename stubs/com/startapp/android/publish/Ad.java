// Stand-in for the StartApp SDK's ad, compiled with the app: no ad is ever made.
package com.startapp.android.publish;

public class Ad {
}
