package diagram.impl;

/**
 * Proposes names that are free within a library folder.
 */
public interface UniqueNameProvider {

    /**
     * @param baseName the name to start from
     * @param includeFiles whether files count as taken names too (otherwise
     *            only folders do)
     * @return a numbered copy name of <code>baseName</code> that is not yet
     *         taken
     */
    String getUniqueName(String baseName, boolean includeFiles);
}
