package im.pubu.androidim.common.data.model;

/**
 * A team's structure, only stored and loaded whole as JSON. No field of it is read yet.
 */
public class TeamStructure {
}
