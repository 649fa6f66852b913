[{"card_id": "apple", "card_name": "苹果", "card_name_en": "Apple"}, {"card_id": "banana", "card_name": "香蕉", "card_name_en": "Banana"}]
