/*
 * Plain holder for an app key and secret, both null until assigned.
 */
package us.zoom.internal;

public class SDKIdentify
{
  public String sdkAppKey = null;
  public String sdkAppSecret = null;
}
