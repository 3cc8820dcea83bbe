package com.talritec.shoppingguide.page.index.category.bean;

import com.talritec.shoppingguide.network.ApiResponse;

import java.util.List;

/**
 * The answer of the category route: the top categories with their sub-categories.
 */
public class ResponseCategoryProNew extends ApiResponse<List<CategoryLevel1>> {
}
