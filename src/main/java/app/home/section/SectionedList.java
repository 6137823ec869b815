/*
 * Presents a list of sections as one flat, position-indexed sequence, in the form an adapter and
 * the section decoration use. Each lookup walks the sections from the start, subtracting section
 * sizes until the position falls inside one. This makes every call linear in the number of
 * sections. Empty sections never match a non-negative position, and positions at or beyond the
 * total item count fall through to the default result.
 */
package app.home.section;

import java.util.Iterator;
import java.util.List;

public class SectionedList<E> {
    public List<List<? extends E>> sections;
    public List<String> titles;

    public SectionedList(List<String> titles, List<List<? extends E>> sections) {
        this.titles = titles;
        this.sections = sections;
    }

    public int getItemCount() {
        Iterator<List<? extends E>> it = this.sections.iterator();

        int n = 0;
        while (it.hasNext()) {
            n += it.next().size();
        }

        return n;
    }

    /**
     * Titles and sections are paired by index, and the loop is bounded by titles, so each section
     * needs a title at the same index.
     */
    public String getSectionTitle(int position) {
        int start = 0;
        for (int i = 0; i < this.titles.size(); i++) {
            List<? extends E> section = this.sections.get(i);
            if (position - start < section.size()) {
                return titles.get(i);
            }

            start += section.size();
        }

        return null;
    }

    public boolean isSectionHeader(int position) {
        int start = 0;
        for (List<? extends E> section : sections) {
            int pos = position - start;
            if (pos < section.size()) {
                return pos == 0;
            }

            start += section.size();
        }

        return false;
    }

    public boolean isSectionFooter(int position) {
        int start = 0;
        for (List<? extends E> section : sections) {
            int pos = position - start;
            // Example with sections of sizes 2 and 3: position 3 is index 1 of the second section,
            // so it is neither header nor footer. Position 4 is index 2, which makes it that
            // section's footer.
            if (pos < section.size()) {
                return pos == section.size() - 1;
            }

            start += section.size();
        }

        return false;
    }

    public E getItem(int position) {
        int start = 0;
        for (List<? extends E> section : sections) {
            int pos = position - start;
            if (pos < section.size()) {
                return section.get(pos);
            }

            start += section.size();
        }

        return null;
    }
}
