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
        if (TextUtil.matches(moduleName, "OpportunitiesCustomFields")) {
            joins.add(new JoinResolver.Join("OpportunityId", "Opportunities", "Id"));
        } else if (TextUtil.matches(moduleName, "ActionCustomFields")) {
            joins.add(new JoinResolver.Join("ActionId", "Actions", "Id"));
        } else if ((TextUtil.matches(moduleName, "MembershipBenefits") || TextUtil.matches(moduleName, "MembershipCards") || TextUtil.matches(moduleName, "MembershipCustomFields") || TextUtil.matches(moduleName, "MembershipDetails") || TextUtil.matches(moduleName, "MembershipLinkedGifts") || TextUtil.matches(moduleName, "MembershipSummary") || TextUtil.matches(moduleName, "MembershipTransactions")) && !this.criteriaColumns.contains("memberjunctionid")) {
            joins.add(new JoinResolver.Join("MemberJunctionId", "Memberships", "Id"));
        } else if (TextUtil.matches(moduleName, "MembershipSubcategories") && !this.criteriaColumns.contains("membershipcategoryid")) {
            joins.add(new JoinResolver.Join("MembershipCategoryId", "MembershipCategories", "Id"));
        } else if (TextUtil.matches(moduleName, "Queries") || TextUtil.matches(moduleName, "QueryCategories") || TextUtil.matches(moduleName, "QueryTypes")) {
            this.addProductModuleFilter(joins);
        } else if (TextUtil.matches(moduleName, "GiftNotes") && !this.criteriaColumns.contains("id")) {
            joins.add(new JoinResolver.Join("GiftId", "Gifts", "Id"));
        } else if (TextUtil.matches(moduleName, "GiftTributeAcknowledgees")) {
            joins.add(new JoinResolver.Join("GiftTributeId", "GiftTributes", "Id"));
        } else if (TextUtil.matches(moduleName, "TributeAcknowledgees")) {
            joins.add(new JoinResolver.Join("TributeId", "Tributes", "Id"));
        } else if (TextUtil.matches(moduleName, "GiftAidTaxDeclarations") && !this.criteriaColumns.contains("declarationid")) {
            joins.add(new JoinResolver.Join("ConstituentId", "Constituents", "Id"));
        }
        return joins;
    }

    private void addProductModuleFilter(ArrayList<JoinResolver.Join> joins) {
        boolean productIsRequested = this.criteriaColumns.contains("product");
        boolean moduleIsRequested = this.criteriaColumns.contains("module");
        if (!productIsRequested || !moduleIsRequested) {
            String filterCondition = "where ";
            if (!productIsRequested) {
                filterCondition = filterCondition + "product = 'RE'";
            }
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
