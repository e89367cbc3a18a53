// Stand-in for the Facebook SDK (not served by any registry): base of the contents that can be
// shared.
package com.facebook.share.model;

public abstract class ShareContent {
}
