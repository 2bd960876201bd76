// Stand-in for the recyclerviewfastscroll library's SectionTitleProvider: adapters give the bubble text per position.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
