// Stand-in for the host mod's ability type.
package xyz.pixelatedw.mineminenomi.api.abilities;

public interface IAbility {
}
