/*
 * Scrolls a CategoryPage's category viewer so that the page's initial category is visible when
 * run.
 */
package app.instruments.wizard;

class RevealRunnable implements Runnable {
    final CategoryPage page;

    RevealRunnable(CategoryPage page) {
        super();
        this.page = page;
    }

    public void run() {
        CategoryPage.getCategoryViewer(page).reveal(CategoryPage.getInitialCategory(page));
    }
}
