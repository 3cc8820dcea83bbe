/* Part of the stand-in for the app's server (see StubBackend): the category route. */
package com.talritec.shoppingguide.stub;

final class CategoryRoutes {

    static void register(StubBackend backend) {
        // The top categories, each with its sub-categories.
        backend.route("list/cates", params -> backend.data("categories"));
    }
}
