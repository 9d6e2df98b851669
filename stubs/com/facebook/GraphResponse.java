package com.facebook;

/** Stand-in for the Facebook SDK's GraphResponse: the answer of a Graph API request. */
public final class GraphResponse {
}
