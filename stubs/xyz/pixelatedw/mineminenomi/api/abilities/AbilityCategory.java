// Stand-in for the host mod's ability categories.
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityCategory { RACIAL, GENERAL }
