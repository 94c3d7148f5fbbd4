// Stand-in for the host mod's entity stats: race and Doriki.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Optional;

import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;

public record IEntityStats(Optional<Race> getRace, double getDoriki) {
}
