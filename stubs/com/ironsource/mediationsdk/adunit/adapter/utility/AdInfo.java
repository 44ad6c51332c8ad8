// Stand-in for ironSource's ad info (not served): callers only receive it.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
