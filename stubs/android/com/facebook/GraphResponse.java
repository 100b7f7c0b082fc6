// Stand-in for the Facebook SDK's GraphResponse (empty).
package com.facebook;

public class GraphResponse {
}
