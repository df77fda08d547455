/*
 * Chooses the joins a query needs for a given module name, testing names with ConfigUtil.isMatch
 * and taking at most one branch per call. Several branches add their join only when the criteria
 * columns inherited from JoinResolver lack a given lowercase column, and the query modules get a
 * join that carries only a filter. Names that match no branch give an empty list.
 */
package GalnoDor;

import java.util.ArrayList;

public class CustomFieldJoinResolver
extends JoinResolver {
    public CustomFieldJoinResolver(ProviderConnection providerConnection, QueryConnection queryConnection) {
        super(providerConnection, queryConnection);
    }

    @Override
    public ArrayList<JoinResolver.Join> getJoins(String moduleName) throws QueryException {
        ArrayList<JoinResolver.Join> joins = new ArrayList<JoinResolver.Join>();
        if (ConfigUtil.isMatch(moduleName, "OpportunitiesCustomFields")) {
            joins.add(new JoinResolver.Join("OpportunityId", "Opportunities", "Id"));
        } else if (ConfigUtil.isMatch(moduleName, "ActionCustomFields")) {
            joins.add(new JoinResolver.Join("ActionId", "Actions", "Id"));
        } else if ((ConfigUtil.isMatch(moduleName, "MembershipBenefits") || ConfigUtil.isMatch(moduleName, "MembershipCards") || ConfigUtil.isMatch(moduleName, "MembershipCustomFields") || ConfigUtil.isMatch(moduleName, "MembershipDetails") || ConfigUtil.isMatch(moduleName, "MembershipLinkedGifts") || ConfigUtil.isMatch(moduleName, "MembershipSummary") || ConfigUtil.isMatch(moduleName, "MembershipTransactions")) && !this.criteriaColumns.contains("memberjunctionid")) {
            joins.add(new JoinResolver.Join("MemberJunctionId", "Memberships", "Id"));
        } else if (ConfigUtil.isMatch(moduleName, "MembershipSubcategories") && !this.criteriaColumns.contains("membershipcategoryid")) {
            joins.add(new JoinResolver.Join("MembershipCategoryId", "MembershipCategories", "Id"));
        } else if (ConfigUtil.isMatch(moduleName, "Queries") || ConfigUtil.isMatch(moduleName, "QueryCategories") || ConfigUtil.isMatch(moduleName, "QueryTypes")) {
            this.addProductModuleFilter(joins);
        } else if (ConfigUtil.isMatch(moduleName, "GiftNotes") && !this.criteriaColumns.contains("id")) {
            joins.add(new JoinResolver.Join("GiftId", "Gifts", "Id"));
        } else if (ConfigUtil.isMatch(moduleName, "GiftTributeAcknowledgees")) {
            joins.add(new JoinResolver.Join("GiftTributeId", "GiftTributes", "Id"));
        } else if (ConfigUtil.isMatch(moduleName, "TributeAcknowledgees")) {
            joins.add(new JoinResolver.Join("TributeId", "Tributes", "Id"));
        } else if (ConfigUtil.isMatch(moduleName, "GiftAidTaxDeclarations") && !this.criteriaColumns.contains("declarationid")) {
            joins.add(new JoinResolver.Join("ConstituentId", "Constituents", "Id"));
        }
        return joins;
    }

    /**
     * Adds a join with empty names that carries only a where clause, defaulting whichever of
     * product and module the criteria omit. With neither present it builds where product = 'RE'
     * and module = 'None'. With only module present it builds where product = 'RE'. With both
     * present nothing is added.
     */
    private void addProductModuleFilter(ArrayList<JoinResolver.Join> joins) {
        boolean productIsRequested = this.criteriaColumns.contains("product");
        boolean moduleIsRequested = this.criteriaColumns.contains("module");
        if (!productIsRequested || !moduleIsRequested) {
            String filterCondition = "where ";
            if (!productIsRequested) {
                filterCondition = filterCondition + "product = 'RE'";
            }
            // The and is written only when both defaults are written.
            if (!productIsRequested && !moduleIsRequested) {
                filterCondition = filterCondition + " and ";
            }
            if (!moduleIsRequested) {
                filterCondition = filterCondition + "module = 'None'";
            }
            joins.add(new JoinResolver.Join("", "", "", filterCondition));
        }
    }
}
