[{"card_id": "bee", "card_name": "蜜蜂", "card_name_en": "Bee"}, {"card_id": "cricket", "card_name": "蟋蟀", "card_name_en": "Cricket"}]
