/*
 * Empty base type for the request parameters that UtilHttp.postData serializes into its param
 * field.
 */
package com.example.base;

public class CBaseParam {

}
