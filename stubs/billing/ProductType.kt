// Stand-in for the billing connector's product-type enum (not served), under the name billing2/* use; billingenums.ProductType is the same enum.
package billing

enum class ProductType {
    INAPP,
    SUBS,
}
