package com.valnonex.shoppingguide.page.index.category.bean;

import com.dtk.lib_base.entity.BaseResult;

import java.util.List;

/**
 * r=list/cates 的返回:status 与一级分类列表
 */
public class ResponseCategoryProNew extends BaseResult<List<CategoryLevel1>> {
}
