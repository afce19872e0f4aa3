package app.music.model;

/**
 * The setting a selector places its candidates in; cells on an open string
 * take the default context of {@link ContextFactory}.
 */
public class Context {
}
