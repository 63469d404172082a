// Stand-in for AMap search's SuggestionCity: a city suggested when a search finds nothing where asked.
package com.amap.api.services.core;

public class SuggestionCity {
}
